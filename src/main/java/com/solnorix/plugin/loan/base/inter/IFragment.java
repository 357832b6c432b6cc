package com.solnorix.plugin.loan.base.inter;

import androidx.fragment.app.Fragment;

/**
 * A page that is a fragment: the host contract plus the fragment itself and the name of the page
 * that contains it.
 */
public interface IFragment extends ActivityHost {
    Fragment getFragment();

    String getContentPageName();
}
