/*
 * Callback that receives a host, user name and password to log in with.
 */
package com.pelsalio.ra.nms.ui;

public interface LELoginClient {

    public void loginTo(String host, String username, String pswd);
}
