/*
 * Plain serializable record of a stored photo. Coordinates are kept as strings, path maps to the
 * data column in PhotoDaoImpl and the loading tasks, and toString prints every field on its own
 * line.
 */
package app.photos.model;

import java.io.Serializable;

public class Photo implements Serializable {

    public int id;
    public String latitude;
    public String longitude;
    public String placeName;
    public String path;
    public String name;

    @Override
    public String toString() {
        return "Image : " + id + "\n" +
                "Place name: " + placeName + "\n" +
                "Image name: " + name + "\n" +
                "Image path: " + path + "\n" +
                "Longitude: " + longitude + "\n" +
                "Latitude: " + latitude;
    }
}
