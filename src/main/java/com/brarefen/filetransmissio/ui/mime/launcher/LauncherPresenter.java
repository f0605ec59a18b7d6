/*
 * Forwards the permissions-granted event to the view, which is told to go to the main screen.
 */
package com.brarefen.filetransmissio.ui.mime.launcher;

public class LauncherPresenter implements LauncherPresenterView {

    private final LauncherView view;

    public LauncherPresenter(LauncherView view) {
        this.view = view;
    }

    @Override
    public void onPermissionsGranted() {
        view.toMain();
    }
}
