package com.gitlab.talroro.panel;

/**
 *
 * Canal
 */
public class Channel {

    private String name;
    /**
     * A primitive boolean, so an unset value reads as disabled rather than null.
     */
    private boolean enabled;
    private String image;
    private String uri;

    /**
     * @return el nombre del canal
     */
    public String getName() {
        return name;
    }

    /**
     * @return boolean de si canal esta habilitado
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return la imagen del canal
     */
    public String getImage() {
        return image;
    }

    /**
     * @return la URI del canal
     */
    public String getUri() {
        return uri;
    }

}
