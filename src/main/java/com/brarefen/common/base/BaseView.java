/*
 * Shared view contract: screens are told when connectivity changes.
 */
package com.brarefen.common.base;

/** What the screens' views have in common. */
public interface BaseView {
    void networkstateChange(boolean isConn);
}
