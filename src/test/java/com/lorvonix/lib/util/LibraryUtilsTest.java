package com.lorvonix.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvonix.lib.util.security.RSACoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;

/** Library helpers: the relative date text and the RSA key pair's round trip. */
@RunWith(RobolectricTestRunner.class)
public class LibraryUtilsTest {

    @Test
    public void aDayApartInTheSameMonthCountsOneDay() {
        Calendar other = Calendar.getInstance();
        // yesterday, or tomorrow on the first of a month, so that both stay in this month
        other.add(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        String text = TimeUtils.getIntellegentDateString(RuntimeEnvironment.getApplication(), other.getTimeInMillis());
        assertTrue(text, text.startsWith("1日"));
    }

    @Test
    public void privateKeyReadsWhatThePublicKeyEncrypted() throws Exception {
        Map<String, Object> keys = RSACoder.initKey();
        byte[] sealed = RSACoder.encryptByPublicKey("借款".getBytes("UTF-8"), RSACoder.getPublicKey(keys));
        assertEquals("借款", new String(RSACoder.decryptByPrivateKey(sealed, RSACoder.getPrivateKey(keys)), "UTF-8"));
    }
}
