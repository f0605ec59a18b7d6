/*
 * Tests FileEncryptPresenter. With no stored password, encrypt shows a toast, opens
 * InputPwdActivity, and touches no file. With a password, each file is moved under files/encrypt,
 * named by the uppercase MD5 of its file name, recorded as a row in encrypt_file, and reported
 * through EncryptCallback. Callback payloads, either the file list or the throwable, go into
 * results. encryptAndWait polls that list because the work completes off the main thread and
 * reports back through the main looper. The second test depends on its order: the password is
 * saved through InputPwdActivity before any encrypt call.
 */
package com.brarefen.filetransmissio.ui.encrypt.fileencrypt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.brarefen.common.permission.PreferenceStore;
import com.brarefen.common.widget.dialog.LoadingDialog;
import com.brarefen.filetransmissio.dao.DatabaseManager;
import com.brarefen.filetransmissio.ui.encrypt.InputPwdActivity;
import com.jylx.sjbjhjzs.R;
import com.kathline.library.content.ZFileBean;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileEncryptPresenterTest {

    private Activity activity;
    /**
     * onEncrypted lists and onError throwables, in arrival order; the list is cleared before each
     * new encrypt in the second test.
     */
    private final List<Object> results = new ArrayList<>();
    private FileEncryptPresenter presenter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new FileEncryptPresenter(activity, new FileEncryptPresenter.EncryptCallback() {
            @Override
            public void onEncrypted(List<ZFileBean> files) {
                results.add(files);
            }

            @Override
            public void onError(Throwable e) {
                results.add(e);
            }
        });
    }

    /**
     * The file's content is its own name, so a moved file can later be traced to its source by
     * reading it.
     */
    private ZFileBean file(String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return new ZFileBean(name, file.getAbsolutePath());
    }

    /**
     * Stops at the first result or after 500 rounds, roughly 5 s. The sleep gives the worker time
     * and idle() runs what it posted to the main thread. A timeout returns silently, so the
     * assertions that follow are what fail.
     */
    private void encryptAndWait(List<ZFileBean> files) throws InterruptedException {
        presenter.encrypt(files);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // The signum 1 keeps a digest with its high bit set positive. %032X restores leading zero
        // digits and prints 32 uppercase hex characters.
        return String.format("%032X", new BigInteger(1, digest));
    }

    @Test
    public void withoutPasswordAsksForOneAndMovesNothing() throws Exception {
        ZFileBean bean = file("a.txt");
        presenter.encrypt(Collections.singletonList(bean));
        assertEquals("请先设置密码", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputPwdActivity.class.getName(), next.getComponent().getClassName());
        // The password screen is opened with type 1, the same extra the next test uses to build it
        // directly.
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(new File(bean.getFilePath()).exists());
    }

    @Test
    public void setPasswordThenEncryptMovesAndRecordsTheFiles() throws Exception {
        InputPwdActivity input = Robolectric.buildActivity(InputPwdActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // An empty field only shows the pwd_empty toast and keeps the screen open.
        input.findViewById(R.id.btn_confirm).performClick();
        assertEquals(input.getString(R.string.pwd_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        ((EditText) input.findViewById(R.id.et_pwd)).setText("2580");
        input.findViewById(R.id.btn_confirm).performClick();
        assertTrue(input.isFinishing());
        // The password is saved under "file_password" and read here through a different activity's
        // context, so the store is shared across the app.
        assertEquals("2580", PreferenceStore.getString(activity, "file_password"));

        List<ZFileBean> beans = Arrays.asList(file("photo.jpg"), file("notes.txt"));
        encryptAndWait(beans);
        // The loading dialog shows during the work and has been dismissed by the time the callback
        // arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
        assertEquals(1, results.size());
        // The callback returns the same list instance, with each bean's encrypt fields filled in
        // place.
        assertSame(beans, results.get(0));
        for (ZFileBean bean : beans) {
            assertFalse(new File(bean.getFilePath()).exists());
            // The encrypted name comes from the file name alone, not the path, so two files called
            // photo.jpg get the same name; the block below checks that the first is not
            // overwritten.
            assertEquals(md5(bean.getFileName()), bean.getEncryptFileName());
            File moved = new File(bean.getEncryptFilePath());
            assertEquals(new File(activity.getFilesDir(), "encrypt"), moved.getParentFile());
            assertEquals(bean.getEncryptFileName(), moved.getName());
            assertEquals(bean.getFileName(), new String(Files.readAllBytes(moved.toPath()), StandardCharsets.UTF_8));
        }
        try (Cursor rows = DatabaseManager.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT file_path, encrypt_path FROM encrypt_file ORDER BY id", null)) {
            // One row per moved file, in insertion order by id.
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals(beans.get(0).getFilePath(), rows.getString(0));
            assertEquals(beans.get(0).getEncryptFilePath(), rows.getString(1));
        }

        // A second photo.jpg, from another folder, leaves the first one's encrypted file as it
        // was; a file that can't be moved is not recorded.
        File other = new File(activity.getCacheDir(), "other");
        other.mkdirs();
        Files.write(new File(other, "photo.jpg").toPath(), "second".getBytes(StandardCharsets.UTF_8));
        List<ZFileBean> more = Arrays.asList(new ZFileBean("photo.jpg", other + "/photo.jpg"),
                new ZFileBean("gone.txt", other + "/gone.txt"));
        results.clear();
        encryptAndWait(more);
        // The first photo.jpg still holds its own content, so the second was placed at a different
        // path.
        assertEquals("photo.jpg", new String(Files.readAllBytes(new File(beans.get(0).getEncryptFilePath()).toPath()), StandardCharsets.UTF_8));
        assertEquals("second", new String(Files.readAllBytes(new File(more.get(0).getEncryptFilePath()).toPath()), StandardCharsets.UTF_8));
        // gone.txt was never written, so it cannot be moved; its encrypt path stays null and it
        // gets no row, leaving 2 + 1 = 3 rows.
        assertNull(more.get(1).getEncryptFilePath());
        assertEquals(3, DatabaseManager.getInstance(activity).getReadableDatabase()
                .rawQuery("SELECT id FROM encrypt_file", null).getCount());

        // An error inside the work reaches onError and closes the loading dialog.
        results.clear();
        // A null entry makes the work throw a NullPointerException. That exception is delivered to
        // onError, and the earlier loading dialog is not left showing.
        encryptAndWait(Collections.singletonList(null));
        assertNotNull(results.get(0));
        assertTrue(results.get(0) instanceof NullPointerException);
        assertFalse(loading.isShowing());
    }
}
