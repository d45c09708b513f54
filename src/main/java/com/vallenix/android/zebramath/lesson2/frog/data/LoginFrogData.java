/*
 * Log record adding the login value as extra "Login" to the given page types.
 */
package com.vallenix.android.zebramath.lesson2.frog.data;

import com.zensazo.android.common.frog.data.FrogData;

public class LoginFrogData extends FrogData {
    public LoginFrogData(int login, String... frogPageTypes) {
        super(frogPageTypes);
        this.extra("Login", login);
    }
}
