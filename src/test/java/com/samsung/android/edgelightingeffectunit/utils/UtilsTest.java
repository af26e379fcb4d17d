/*
 * Tests the helpers in utils: pulling a verification code and its span out of message text,
 * copying a code to the clipboard, and reading corner radius, radius controller and corner delta
 * from the edge feature string, which also picks a rectangle or round edge effect. The platform
 * feature classes answer from Java system properties, so tests set those to describe a device.
 */
package com.samsung.android.edgelightingeffectunit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private static final String EDGE_CONFIG = "SEC_FLOATING_FEATURE_COMMON_CONFIG_EDGE";
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * System properties are JVM-wide, so without this a device set by one test would leak into the
     * next.
     */
    @After
    public void clearDevice() {
        System.clearProperty(EDGE_CONFIG);
        System.clearProperty("ro.product.name");
    }

    @Test
    public void findsVerificationCode() {
        assertTrue(VerificationCodeUtils.isVerificationCode(mContext, "您的验证码123456，请勿泄露"));
        assertEquals("123456", VerificationCodeUtils.getVerifyCode());

        assertTrue(VerificationCodeUtils.isVerificationCode(mContext, "Code 4821 is your 인증번호"));
        assertEquals("4821", VerificationCodeUtils.getVerifyCode());
        // The start index is inclusive and the end exclusive: "Code " is five characters, so 4821
        // spans 5 to 9.
        assertEquals(5, VerificationCodeUtils.getCodeStartIndex());
        assertEquals(9, VerificationCodeUtils.getCodeEndIndex());

        // A later keyword with no code after it keeps the code of the first.
        assertTrue(VerificationCodeUtils.isVerificationCode(mContext, "인증번호 482913 입니다. 문의 1588-1234, 인증 코드 유출 주의"));
        assertEquals("482913", VerificationCodeUtils.getVerifyCode());
        // The first keyword and its space take five characters, so 482913 spans 5 to 11.
        assertEquals(5, VerificationCodeUtils.getCodeStartIndex());
        assertEquals(11, VerificationCodeUtils.getCodeEndIndex());

        // The card's tail number after the keyword is passed over for the code before it.
        assertTrue(VerificationCodeUtils.isVerificationCode(mContext, "4821 is the 验证码 for card 尾号5678"));
        assertEquals("4821", VerificationCodeUtils.getVerifyCode());
    }

    @Test
    public void noCodeBeforeDashOrInEmptyMessage() {
        // A digit run joined by a dash to more digits isn't taken as a code, and a failed match
        // leaves the code null and the start index -1; the last message has digits but no keyword.
        assertFalse(VerificationCodeUtils.isVerificationCode(mContext, "验证码1234-5678"));
        assertNull(VerificationCodeUtils.getVerifyCode());
        assertEquals(-1, VerificationCodeUtils.getCodeStartIndex());
        assertFalse(VerificationCodeUtils.isVerificationCode(mContext, ""));
        assertFalse(VerificationCodeUtils.isVerificationCode(mContext, "Meet at 1930 tonight"));
    }

    @Test
    public void copiesCodeToClipboard() {
        Utils.doCopyCode(mContext, "482913");
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("482913", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void parsesCornerShape() {
        // With the edge config unset each value has a default: radius 5, controller 0.15, delta
        // -1.
        assertEquals(5f, Utils.getDeviceRadiusValue(), 0);
        assertEquals(0.15f, Utils.getRadiusController(), 1e-6);
        assertEquals(-1f, Utils.getRoundDeltaX(), 0);

        System.setProperty(EDGE_CONFIG, "cornerR:26,edgelighting_v2");
        // cornerR:26 also raises the controller to 0.99, and a cornerR that isn't a number falls
        // back to the default radius 5.
        assertEquals(26f, Utils.getDeviceRadiusValue(), 0);
        assertEquals(0.99f, Utils.getRadiusController(), 1e-6);

        System.setProperty(EDGE_CONFIG, "cornerR:wide,edgelighting_v2");
        assertEquals(5f, Utils.getDeviceRadiusValue(), 0);

        // cornerDeltaX is found at any place in the comma list, and the key with no colon and
        // value leaves the default -1.
        System.setProperty(EDGE_CONFIG, "cornerDeltaX:2.5");
        assertEquals(2.5f, Utils.getRoundDeltaX(), 0);
        System.setProperty(EDGE_CONFIG, "cornerR:26,cornerDeltaX:2.5,edgelighting_v2");
        assertEquals(2.5f, Utils.getRoundDeltaX(), 0);
        System.setProperty(EDGE_CONFIG, "edgelighting_v2,cornerDeltaX");
        assertEquals(-1f, Utils.getRoundDeltaX(), 0);
    }

    @Test
    public void choosesRectangleOrRoundEdge() {
        // No edge config means a rectangle edge and a cornerR entry makes it round, but the
        // product name heroqlte or the any_screen_running setting at 1 each still force a
        // rectangle.
        assertTrue(Utils.isRectangleEdgeEffect(mContext));
        System.setProperty(EDGE_CONFIG, "cornerR:26,edgelighting_v2");
        assertFalse(Utils.isRectangleEdgeEffect(mContext));

        System.setProperty("ro.product.name", "heroqlte");
        assertTrue(Utils.isRectangleEdgeEffect(mContext));
        System.clearProperty("ro.product.name");

        Settings.System.putInt(mContext.getContentResolver(), "any_screen_running", 1);
        assertTrue(Utils.isRectangleEdgeEffect(mContext));
    }
}
