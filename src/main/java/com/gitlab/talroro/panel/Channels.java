package com.gitlab.talroro.panel;

import java.util.List;

/**
 *
 * Wrapper del Channel
 */
public class Channels {

    /**
     * Null when never assigned, which callers must tell apart from an empty list.
     */
    private List<Channel> canales;

    /**
     * @return la lista de canales
     */
    public List<Channel> getCanales() {
        return canales;
    }

}
