/*
 * Mutable record pairing a title and an int image value with optional boxed coordinates, with
 * value-based equals, hashCode and toString. The constructor checks nothing, so any object field
 * may be null, and equals, hashCode and toString all accept that.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class MainModel {

    public String title;
    public int image;
    /**
     * Boxed, so null is distinct from 0.0 in both equals and hashCode.
     */
    public Double latitude;
    public Double longitude;

    public MainModel(String title, int image, Double latitude, Double longitude) {
        this.title = title;
        this.image = image;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MainModel) {
                MainModel other = (MainModel) o;
                // For the Double fields areEqual uses Double.equals. Two NaNs therefore match, 0.0
                // differs from -0.0, and two nulls match.
                if (Intrinsics.areEqual(this.title, other.title) && this.image == other.image && Intrinsics.areEqual(this.latitude, other.latitude) && Intrinsics.areEqual(this.longitude, other.longitude)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: a null title, image 5 and both coordinates null give (0*31+5)*31 = 155. The
        // next step gives 155*31 = 4805, and the result is 4805 + 0 = 4805.
        int result = ((this.title != null ? this.title.hashCode() : 0) * 31 + this.image) * 31;
        result = (result + (this.latitude != null ? this.latitude.hashCode() : 0)) * 31;
        return result + (this.longitude != null ? this.longitude.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MainModel(title=");
        builder.append(this.title);
        builder.append(", image=");
        builder.append(this.image);
        builder.append(", latitude=");
        builder.append(this.latitude);
        builder.append(", longitude=");
        builder.append(this.longitude);
        builder.append(")");
        return builder.toString();
    }
}
