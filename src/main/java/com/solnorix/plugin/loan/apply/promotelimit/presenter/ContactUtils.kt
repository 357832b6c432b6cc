package com.solnorix.plugin.loan.apply.promotelimit.presenter

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract

/**
 * Reads the contact picked from the contacts app.
 */
object ContactUtils {

    /**
     * Returns [name, phone] of the picked phone row, or an empty list.
     */
    @JvmStatic
    fun readContact(context: Context, intent: Intent?): List<String> {
        val uri = intent?.data ?: return emptyList()
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER)
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getString(0) ?: ""
                val phone = (cursor.getString(1) ?: "").replace(" ", "").replace("-", "")
                return listOf(name, phone)
            }
        }
        return emptyList()
    }
}
