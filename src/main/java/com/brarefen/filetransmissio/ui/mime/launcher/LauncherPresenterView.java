/*
 * Presenter contract for the launcher screen, told when start-up may go on after the privacy
 * check.
 */
package com.brarefen.filetransmissio.ui.mime.launcher;

import com.brarefen.common.base.BasePresenter;

public interface LauncherPresenterView extends BasePresenter {
    void onPermissionsGranted();
}
