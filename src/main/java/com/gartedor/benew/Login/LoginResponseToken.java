/*
 * Carries the login response's token as a single public field.
 */
package com.gartedor.benew.Login;

public class LoginResponseToken {

    public String benewToken;

}
