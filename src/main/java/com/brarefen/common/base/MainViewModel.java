package com.brarefen.common.base;

import androidx.lifecycle.ViewModel;

/** The view model that the main tabs name. */
public class MainViewModel extends ViewModel {
}
