/*
 * View contract through which the launcher screen is told to move on toward the main screen.
 */
package com.brarefen.filetransmissio.ui.mime.launcher;

import com.brarefen.common.base.BaseView;

public interface LauncherView extends BaseView {

    void toMain();

}
