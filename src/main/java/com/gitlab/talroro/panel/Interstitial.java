package com.gitlab.talroro.panel;

/**
 *
 * Instancia de un anuncio interstitial de una red
 */
public class Interstitial {

    private int id;
    private String placementId;
    private String networkType;

    /**
     * Every instance starts in INIT until setState moves it on.
     */
    private InterstitialState state = InterstitialState.INIT;

    /**
     * @return el id de la instancia
     */
    public int getId() {
        return id;
    }

    /**
     * Accepts any state after any other; passing null makes toString throw.
     */
    public void setState(InterstitialState state) {
        this.state = state;
    }

    /**
     * @return el id del placement
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * @return el NetworkType como cadena
     */
    public String getNetworkType() {
        return networkType;
    }

    /**
     * @return el estado de la instancia
     */
    public InterstitialState getState() {
        return state;
    }

    /**
     * @param other el objeto con el que se compara
     * @return verdadero si el id es igual
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Interstitial)) {
            return false;
        }
        Interstitial interstitial = (Interstitial) other;
        // Only id decides equality, ignoring placement, network and state; null and other types
        // give false.
        return (this.id == interstitial.getId());
    }

    /**
     * @return un string con el estado de la instancia
     */
    @Override
    public String toString() {
        return "-------------------\n"
                + " id: " + id + "\n"
                + " placementId: " + placementId + "\n"
                + " networkType: " + networkType + "\n"
                + " state: " + state.toString() + "\n";
    }

}
