/*
 * Empty interface that AbsAdvertView accepts and stores without calling.
 */
package com.lorvonix.lib.advert.view;

public interface AdvertStateCallback {
}
