/*
 * Checks that CipherUtils.encrypt and decrypt round-trip a JSON body only under the same key. It
 * also checks that decrypt gives null rather than throwing for a wrong key, for plain text and for
 * null.
 */
package com.ixrivex.common_data.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilsTest {
    private static final String BODY = "{\"app_version\":\"1.0\",\"nickname\":\"小明\"}";

    @Test
    public void bodiesComeBackOnlyWithTheSameKey() {
        // The ciphertext must differ from the body, and decrypting it under the same key must
        // restore the body exactly, Chinese characters included.
        String wire = CipherUtils.encrypt(BODY, "YOUR_ENCRYPT_KEY");
        assertNotEquals(BODY, wire);
        assertEquals(BODY, CipherUtils.decrypt(wire, "YOUR_ENCRYPT_KEY"));
        // A 15-character key (the per-method keys) is padded to 16 bytes on both sides.
        assertEquals(BODY, CipherUtils.decrypt(CipherUtils.encrypt(BODY, "YOUR_CRYPTO_KEY"), "YOUR_CRYPTO_KEY"));
        // A different 16-character key must yield null, not garbled text and not an exception.
        assertNull(CipherUtils.decrypt(wire, "ossEncrypt,thank"));
    }

    @Test
    public void textThatIsNotCiphertextGivesNull() {
        // Plain JSON is not valid ciphertext, so decrypt reports failure as null; a null input is
        // handled the same way.
        assertNull(CipherUtils.decrypt("{\"userId\":1}", "YOUR_ENCRYPT_KEY"));
        assertNull(CipherUtils.decrypt(null, "YOUR_ENCRYPT_KEY"));
    }
}
