/*
 * Serializable A/B test setting: a type plus its list of named switches.
 */
package com.gartedor.benew.base.data;

import java.io.Serializable;
import java.util.List;

public class ABTestDTO implements Serializable {
    public String type;
    public List<SwitchersDTO> switchers;
}
