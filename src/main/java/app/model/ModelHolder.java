/*
 * Wraps a single Photo in a public, reassignable field that may be null.
 */
package app.model;

import app.photos.model.Photo;

public class ModelHolder {

    public Photo model;

    public ModelHolder(Photo model) {
        this.model = model;
    }
}
