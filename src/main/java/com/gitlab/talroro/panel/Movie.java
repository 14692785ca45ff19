package com.gitlab.talroro.panel;

import java.io.Serializable;

/**
 *
 * Pelicula
 */
public class Movie implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing
     * fields breaks reading older serialized movies.
     */
    private String title;
    private String image;
    private String vid;

    /**
     * @return el titulo de la pelicula
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return la imagen de la pelicula
     */
    public String getImage() {
        return image;
    }

    /**
     * @return el id del video
     */
    public String getVid() {
        return vid;
    }
}
