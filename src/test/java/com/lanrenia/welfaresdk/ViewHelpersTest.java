/*
 * Runs four SDK helpers on the top activity of AppTest's device and checks what each one visibly
 * produces. The helpers cover indented paragraph text, an image stream written to MediaStore
 * followed by a scan broadcast, immersive navigation flags, and the verify seekbar's height.
 */
package com.lanrenia.welfaresdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.welfaresdk.utils.LxcStringUtils;
import com.lanrenia.welfaresdk.utils.MediaUtil;
import com.lanrenia.welfaresdk.utils.SDKUtils;
import com.lanrenia.welfaresdk.widget.verify.TextSeekbar;
import com.seldenix.start.AppTest;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/** The SDK's view helpers: paragraph text, saving to the album, hiding the navigation bar, the verify seekbar. */
public class ViewHelpersTest extends AppTest {

    @Test
    public void paragraphsKeepTheirWordsAndGetAnIndent() {
        TextView text = new TextView(device.top());
        // The leading two full-width spaces and the leading two plain spaces each become eight
        // spaces, and the line break becomes \n\r. Words and symbols stay as typed.
        LxcStringUtils.setParagraphSpacing(device.top(), text, "\u3000\u3000Sure, this is it.\n  Save w/ care | *now*", 30, 10);
        assertEquals("        Sure, this is it.\n\r        Save w/ care | *now*", text.getText().toString());
    }

    @Test
    public void aStreamIsWrittenToTheAlbumAndScanned() {
        Activity activity = device.top();
        shadowOf(activity.getApplication()).checkActivities(true);   // as on a device: an intent no activity takes throws
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // album receives whatever the helper writes for the image row with id 1.
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), album);   // the first insert
        new MediaUtil().writeInputStreamToAlbum(activity, new ByteArrayInputStream("jpeg".getBytes()), "shot.jpg");
        assertEquals("jpeg", album.toString());
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so earlier broadcasts from the app do not affect the
        // result.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void navigationBarIsHiddenAtOnce() {
        Activity activity = device.top();
        SDKUtils.hideBottomUIMenu(activity, activity.getWindow());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Both flags must already be set right after the call, with no delay or focus change.
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 && (flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    }

    @Test
    public void seekbarFromALayoutTakesItsStyle() {
        TextSeekbar bar = new TextSeekbar(device.top(), null);
        // Expects a maximum height of 24 dp, converted to pixels with rounding at the test
        // density.
        assertEquals(Math.round(24 * device.top().getResources().getDisplayMetrics().density), bar.getMaxHeight());
    }
}
