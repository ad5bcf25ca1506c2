/*
 * Mutable record of one country's facts with value-based equality: abrevation and code strings, a
 * name, the capital, population, government, currency, independence year, national dish, average
 * temperature, continent, location text, ISO numeric code and coordinates. The constructor rejects
 * null for every String argument. equals compares all sixteen fields, hashCode mixes the same
 * fields in the same order, and toString prints them in declaration order. Every field is public
 * and non-final, so a field changed after construction also changes what equals and hashCode
 * return, including for an instance already stored as a hash key.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class CountryModel {

    public String abrevation;
    public String code;
    public String name;
    public String capitalCity;
    /**
     * Kept as text, so equals compares exact strings: "1000" and "1,000" count as different
     * values.
     */
    public String population;
    public String governmentType;
    public String currencyCode;
    public String currencyName;
    public int independenceYear;
    public String nationalDish;
    public float averageTemperature;
    public String continent;
    public String location;
    public int isoNumeric;
    public double latitude;
    public double longitude;

    public CountryModel(String abrevation, String code, String name, String capitalCity,
                        String population, String governmentType, String currencyCode,
                        String currencyName, int independenceYear, String nationalDish,
                        float averageTemperature, String continent, String location,
                        int isoNumeric, double latitude, double longitude) {
        // Each String parameter is checked before any field is assigned, so a null argument throws
        // and no object is returned. The int, float and double parameters are primitives and need
        // no check.
        Intrinsics.checkNotNullParameter(abrevation, "abrevation");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(capitalCity, "capitalCity");
        Intrinsics.checkNotNullParameter(population, "population");
        Intrinsics.checkNotNullParameter(governmentType, "governmentType");
        Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
        Intrinsics.checkNotNullParameter(currencyName, "currencyName");
        Intrinsics.checkNotNullParameter(nationalDish, "nationalDish");
        Intrinsics.checkNotNullParameter(continent, "continent");
        Intrinsics.checkNotNullParameter(location, "location");
        this.abrevation = abrevation;
        this.code = code;
        this.name = name;
        this.capitalCity = capitalCity;
        this.population = population;
        this.governmentType = governmentType;
        this.currencyCode = currencyCode;
        this.currencyName = currencyName;
        this.independenceYear = independenceYear;
        this.nationalDish = nationalDish;
        this.averageTemperature = averageTemperature;
        this.continent = continent;
        this.location = location;
        this.isoNumeric = isoNumeric;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once. Otherwise the argument must be a CountryModel, with null
        // or any other type giving false, and every field must match.
        if (this != o) {
            if (o instanceof CountryModel) {
                CountryModel other = (CountryModel) o;
                // Intrinsics.areEqual treats two nulls as equal, so a String field set to null
                // after construction does not make this throw. Float.compare and Double.compare
                // are used instead of ==, so NaN matches NaN while 0.0 and -0.0 differ, which
                // agrees with the bit-based hashing in hashCode.
                if (Intrinsics.areEqual(this.abrevation, other.abrevation) && Intrinsics.areEqual(this.code, other.code) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.capitalCity, other.capitalCity) && Intrinsics.areEqual(this.population, other.population) && Intrinsics.areEqual(this.governmentType, other.governmentType) && Intrinsics.areEqual(this.currencyCode, other.currencyCode) && Intrinsics.areEqual(this.currencyName, other.currencyName) && this.independenceYear == other.independenceYear && Intrinsics.areEqual(this.nationalDish, other.nationalDish) && Float.compare(this.averageTemperature, other.averageTemperature) == 0 && Intrinsics.areEqual(this.continent, other.continent) && Intrinsics.areEqual(this.location, other.location) && this.isoNumeric == other.isoNumeric && Double.compare(this.latitude, other.latitude) == 0 && Double.compare(this.longitude, other.longitude) == 0) {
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
        // Each step adds one field's hash and multiplies by 31, with a null String contributing 0.
        // Int overflow wraps silently and is part of the expected value. Example: abrevation "a"
        // has hash 97, so this step gives 97*31 = 3007, and that value is multiplied by 31 again
        // at every later field.
        int result = (this.abrevation != null ? this.abrevation.hashCode() : 0) * 31;
        result = (result + (this.code != null ? this.code.hashCode() : 0)) * 31;
        result = (result + (this.name != null ? this.name.hashCode() : 0)) * 31;
        result = (result + (this.capitalCity != null ? this.capitalCity.hashCode() : 0)) * 31;
        result = (result + (this.population != null ? this.population.hashCode() : 0)) * 31;
        result = (result + (this.governmentType != null ? this.governmentType.hashCode() : 0)) * 31;
        result = (result + (this.currencyCode != null ? this.currencyCode.hashCode() : 0)) * 31;
        // The int fields join the chain without a null test because primitives cannot be null.
        result = ((result + (this.currencyName != null ? this.currencyName.hashCode() : 0)) * 31 + this.independenceYear) * 31;
        result = (result + (this.nationalDish != null ? this.nationalDish.hashCode() : 0)) * 31;
        // floatToIntBits takes the raw bit pattern, so 0.0f adds 0 and -0.0f adds
        // Integer.MIN_VALUE, consistent with Float.compare in equals.
        result = (Float.floatToIntBits(this.averageTemperature) + result) * 31;
        result = (result + (this.continent != null ? this.continent.hashCode() : 0)) * 31;
        result = ((result + (this.location != null ? this.location.hashCode() : 0)) * 31 + this.isoNumeric) * 31;
        // Each double is reduced to an int by XORing its high and low 32 bits, the same folding
        // Double.hashCode uses. A latitude of 0.0 has all-zero bits and adds nothing.
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        // Longitude is added last and is not multiplied afterwards.
        return (result + (int) (latitudeBits ^ latitudeBits >>> 32)) * 31
                + (int) (longitudeBits ^ longitudeBits >>> 32);
    }

    @Override
    public String toString() {
        // Produces text like CountryModel(abrevation=X, code=Y, ..., longitude=Z). Null fields
        // print as "null", and float and double values use Java's default text form, such as 12.5.
        StringBuilder builder = new StringBuilder("CountryModel(abrevation=");
        builder.append(this.abrevation);
        builder.append(", code=");
        builder.append(this.code);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", capitalCity=");
        builder.append(this.capitalCity);
        builder.append(", population=");
        builder.append(this.population);
        builder.append(", governmentType=");
        builder.append(this.governmentType);
        builder.append(", currencyCode=");
        builder.append(this.currencyCode);
        builder.append(", currencyName=");
        builder.append(this.currencyName);
        builder.append(", independenceYear=");
        builder.append(this.independenceYear);
        builder.append(", nationalDish=");
        builder.append(this.nationalDish);
        builder.append(", averageTemperature=");
        builder.append(this.averageTemperature);
        builder.append(", continent=");
        builder.append(this.continent);
        builder.append(", location=");
        builder.append(this.location);
        builder.append(", isoNumeric=");
        builder.append(this.isoNumeric);
        builder.append(", latitude=");
        builder.append(this.latitude);
        builder.append(", longitude=");
        builder.append(this.longitude);
        builder.append(")");
        return builder.toString();
    }
}
