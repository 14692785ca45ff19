package com.gitlab.talroro.panel;

import java.util.List;

/**
 *
 * Wrapper de la clase Movie
 */
public class Movies {

    /**
     * Null when never assigned, which differs from an empty list.
     */
    private List<Movie> films;

    /**
     * @return la lista de peliculas
     */
    public List<Movie> getFilms() {
        return films;
    }

}
