/*
 * Moves chosen files into an encrypt folder under MD5-hashed names, records each moved file in the
 * database and reports back to the callback given at construction. encrypt is the entry point:
 * with no stored password it opens the password screen and stops, otherwise it shows a loading
 * dialog and hands the list to encryptFiles. The moving and the insert run on an IO thread, while
 * the callback and the dialog dismissal run on the main thread. The dialog is built once per
 * presenter and reused for later batches.
 */
package com.brarefen.filetransmissio.ui.encrypt.fileencrypt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.kathline.library.content.ZFileBean;
import com.brarefen.common.permission.ToastHelper;
import com.brarefen.common.permission.PreferenceStore;
import com.brarefen.common.widget.dialog.LoadingDialog;
import com.brarefen.filetransmissio.dao.DatabaseManager;
import com.brarefen.filetransmissio.entitys.EncryptFileEntity;
import com.brarefen.filetransmissio.ui.encrypt.InputPwdActivity;
import com.brarefen.filetransmissio.utils.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileEncryptPresenter {
    private final Context context;
    private final EncryptCallback callback;

    /**
     * Built on the first showLoading and kept for hideLoading; it stays null when the context is
     * not a live Activity, and hideLoading then does nothing.
     */
    private LoadingDialog loadingDialog;
    public FileEncryptPresenter(Context context, EncryptCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    public void showLoading() {
        // Only an Activity that is neither finishing nor destroyed can host the dialog; any other
        // context skips the dialog while the files are still processed.
        if (context != null && context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context, "正在加密中");
            }
            loadingDialog.showLoading();
        }
    }

    public void encrypt(List<ZFileBean> files) {
        // An empty or absent password counts as unset; the files are then left untouched and the
        // callback is not invoked for this call.
        String pwd = PreferenceStore.getString(context, "file_password");
        if (TextUtils.isEmpty(pwd)) {
            ToastHelper.show("请先设置密码");
            Intent intent = new Intent(context, InputPwdActivity.class);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } else {
            showLoading();
            encryptFiles(files);
        }

    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    private void encryptFiles(List<ZFileBean> files) {
        Observable.create(new ObservableOnSubscribe<List<EncryptFileEntity>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<EncryptFileEntity>> emitter) throws Throwable {
                // Collects only the files that were actually moved, and this list, not the input,
                // is what gets inserted.
                List<EncryptFileEntity> fileEntities = new ArrayList<>();
                for (int i = 0, size = files.size(); i < size; i++) {
                    ZFileBean zFileBean = files.get(i);
                    String encryptBaseFolder = FileUtils.getEncryptBaseFolder();
                    // The file name is hashed; a hash already taken in the folder, by a file of
                    // the same name, is made again with a count after the name.
                    String encryptName = EncryptUtils.encryptMD5ToString(zFileBean.getFileName());
                    // Example: if the hash of "a.jpg" is already a file in the folder, the name
                    // becomes the hash of "a.jpg_1", then of "a.jpg_2", until a name is free, so
                    // no file already in the folder is overwritten.
                    for (int n = 1; new File(encryptBaseFolder, encryptName).exists(); n++) {
                        encryptName = EncryptUtils.encryptMD5ToString(zFileBean.getFileName() + "_" + n);
                    }
                    String targetPath = encryptBaseFolder + File.separatorChar + encryptName;
                    // A file that can't be moved stays where it is and is not recorded.
                    if (!com.blankj.utilcode.util.FileUtils.move(zFileBean.getFilePath(), targetPath)) {
                        continue;
                    }
                    // Scans the old path so the media index can drop its entry for the file that
                    // has left that place.
                    MediaScannerConnection.scanFile(context, new String[]{zFileBean.getFilePath()}, null, null);
                    // The encrypt name and path are set on the bean before the entity is built
                    // from it.
                    zFileBean.setEncryptFileName(encryptName);
                    zFileBean.setEncryptFilePath(targetPath);
                    fileEntities.add(FileUtils.createFileEntity(zFileBean));
                }
                // One insert covers the whole batch, and the list is empty if no move succeeded;
                // an exception here goes to onError, and nothing is emitted.
                DatabaseManager.getInstance(context).getEncryptFileDao().insert(fileEntities);
                emitter.onNext(fileEntities);
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<EncryptFileEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<EncryptFileEntity> encryptFileEntities) {
                if (callback != null) {
                    // Passes the original beans, each moved one now carrying its encrypt name and
                    // path, not the stored entities.
                    callback.onEncrypted(files);
                }
                hideLoading();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any exception thrown during the IO work, whether from a move or from the insert,
                // arrives here on the main thread, and the dialog is dismissed as on success.
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Both methods are called on the main thread, for batches that got past the password check.
     */
    public interface EncryptCallback {
        void onEncrypted(List<ZFileBean> files);
        void onError(@NonNull Throwable e);
    }
}
