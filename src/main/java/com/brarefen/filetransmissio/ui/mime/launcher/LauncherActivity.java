/*
 * Splash screen that holds back app start until the user accepts the privacy terms, then
 * initialises CoreManager and shows its splash before opening MainActivity. onCreate sets the
 * layout and the presenter, then checks agreement: a stored agreement goes straight to
 * presenter.onPermissionsGranted, otherwise a dialog asks. toMain, the LauncherView method, runs
 * CoreManager.init, and when that completes it shows the splash in binding.container; when the
 * splash finishes, MainActivity opens and this screen closes.
 */
package com.brarefen.filetransmissio.ui.mime.launcher;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.jylx.sjbjhjzs.R;
import com.brarefen.basecore.CoreManager;
import com.brarefen.common.permission.PreferenceStore;
import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.VTBApplication;
import com.brarefen.common.baseUi.UserPrivacyOrAgreementActivity;
import com.brarefen.common.widget.dialog.PermissionsDialog;
import com.brarefen.filetransmissio.common.App;
import com.brarefen.filetransmissio.databinding.ActivityLauncherBinding;
import com.brarefen.filetransmissio.ui.mime.main.MainActivity;

//开屏页
public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, LauncherPresenterView> implements LauncherView {

    private void permissionsCheck() {
        // Agreement is kept in PreferenceStore, so the dialog appears on each launch until the
        // user has agreed once.
        if (!PreferenceStore.isAgreed(this)) {
            showPermissionsDialog();
        } else {
            presenter.onPermissionsGranted();
        }
    }

    private void showPermissionsDialog() {
        Dialog permissionsDialog = new PermissionsDialog(this, new PermissionsDialog.DialogCallback() {
            @Override
            public void onDisagree() {
                // A refusal neither reaches the presenter nor stores the agreed flag, so the
                // dialog returns on the next launch.
                VTBApplication.getInstance().onPrivacyRefused();
            }

            @Override
            public void onAgree() {
                // The application is told first, then the presenter continues start-up, and only
                // then is agreement stored; the stored flag is what skips the dialog next time.
                VTBApplication.getInstance().onPrivacyAgreed();
                presenter.onPermissionsGranted();
                PreferenceStore.setAgreed(LauncherActivity.this, true);
            }

            @Override
            public void onAgreementClick() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                // The page type is passed as the enum constant's name; the agreement and privacy
                // pages get the same company and app name extras.
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PageType.agreement.name());
                intent.putExtra("replayCompanyName", "Example Company");
                intent.putExtra("replayAppName", "换机助手");
                startActivity(intent);
            }

            @Override
            public void onPrivacyClick() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PageType.privacy.name());
                intent.putExtra("replayCompanyName", "Example Company");
                intent.putExtra("replayAppName", "换机助手");
                // Only the privacy page also receives the channel type and the privacy setting
                // from App.
                intent.putExtra("channelType", App.channelType);
                intent.putExtra("app_privacy", App.appPrivacy);
                startActivity(intent);
            }
        });


        // The dialog is not shown on a finishing Activity, and in that case nothing in this
        // instance reaches the presenter.
        if (!mContext.isFinishing()) {
            permissionsDialog.show();
        }
    }

    private void start() {
        CoreManager.getInstance()
                .showSplash(this,
                        binding.container,
                        new CoreManager.SplashCallback() {
                            @Override
                            public void onFinish() {
                                // Runs when the splash ends; finish removes the launcher, so going
                                // back from MainActivity does not return to it.
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
    }

    @Override
    public void initView() {


    }

    @Override
    public void bindEvent() {
        binding.masker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While CoreManager asks for it, the masker view consumes every touch so it does
                // not reach views beneath it; otherwise touches pass through.
                if (CoreManager.getInstance().shouldInterceptTouch()) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClickCallback(View view) {

    }


    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_launcher);
        // The presenter must exist before permissionsCheck, which may call it right away.
        createPresenter(new LauncherPresenter(this));
        permissionsCheck();
    }

    @Override
    public void toMain() {
        // The splash in start waits until CoreManager initialisation with App's channel type has
        // completed.
        CoreManager.getInstance().init(this,
                App.channelType,  new CoreManager.InitCallback() {
                    @Override
                    public void onComplete() {
                        start();
                    }
                });
    }
}
