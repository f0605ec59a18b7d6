package com.brarefen.common.base;

/** What the screens' presenters have in common. */
public interface BasePresenter {
}
