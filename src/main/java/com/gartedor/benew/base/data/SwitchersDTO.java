/*
 * One named switch with an integer status, listed inside ABTestDTO.
 */
package com.gartedor.benew.base.data;

public class SwitchersDTO {

    public String name;
    public int status;
}
