/*
 * Callback through which the manager passes on a sign-success event with its company id and
 * account code.
 */
package com.brirovo.trade.interfaces;

public interface KwlProxy {
    void signSuccess(int companyId, String accountCode);
}
