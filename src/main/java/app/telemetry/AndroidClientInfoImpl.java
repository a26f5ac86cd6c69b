/*
 * Immutable value holder for twelve client and device description fields, exposing them through
 * plain getters. equals compares against any AndroidClientInfo through its getters, field by field
 * in declaration order. A null field equals only null, and the first mismatch returns false.
 * hashCode folds the same twelve fields in the same order with the multiplier 1000003, so equal
 * instances of this class get equal hashes. toString lists every field by name.
 */
package app.telemetry;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;

import strings.StringBuilderFactory;

public final class AndroidClientInfoImpl extends AndroidClientInfo {
    /**
     * Any field may be null; the constructor stores what it is given without checks, and equals,
     * hashCode and toString all handle null.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Arguments map one to one onto fields in declaration order, which is also the order that
     * equals, hashCode and toString use.
     */
    public AndroidClientInfoImpl(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public String getApplicationBuild() {
        return this.applicationBuild;
    }

    @Override
    public String getCountry() {
        return this.country;
    }

    @Override
    public String getDevice() {
        return this.device;
    }

    @Override
    public String getFingerprint() {
        return this.fingerprint;
    }

    @Override
    public String getHardware() {
        return this.hardware;
    }

    @Override
    public boolean equals(Object o) {
        // Starts true so that an AndroidClientInfo passing all twelve checks reaches the final
        // return as equal.
        boolean result = true;
        if (o == this) {
            result = true;
        } else if (o instanceof AndroidClientInfo) {
            AndroidClientInfo other = (AndroidClientInfo)o;
            Integer version = this.sdkVersion;
            // This null-aware pattern repeats for each field: a null here matches only a null
            // getter result; otherwise Integer or String equals decides.
            if (version == null) {
                if (other.getSdkVersion() != null) {
                    result = false;
                    return result;
                }
            } else if (!version.equals(other.getSdkVersion())) {
                result = false;
                return result;
            }

            // value is reused for each String field in turn, while sdkVersion needed its own
            // Integer local.
            String value = this.model;
            if (value == null) {
                if (other.getModel() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getModel())) {
                result = false;
                return result;
            }

            value = this.hardware;
            if (value == null) {
                if (other.getHardware() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getHardware())) {
                result = false;
                return result;
            }

            value = this.device;
            if (value == null) {
                if (other.getDevice() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getDevice())) {
                result = false;
                return result;
            }

            value = this.product;
            if (value == null) {
                if (other.getProduct() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getProduct())) {
                result = false;
                return result;
            }

            value = this.osBuild;
            if (value == null) {
                if (other.getOsBuild() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getOsBuild())) {
                result = false;
                return result;
            }

            value = this.manufacturer;
            if (value == null) {
                if (other.getManufacturer() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getManufacturer())) {
                result = false;
                return result;
            }

            value = this.fingerprint;
            if (value == null) {
                if (other.getFingerprint() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getFingerprint())) {
                result = false;
                return result;
            }

            value = this.locale;
            if (value == null) {
                if (other.getLocale() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getLocale())) {
                result = false;
                return result;
            }

            value = this.country;
            if (value == null) {
                if (other.getCountry() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getCountry())) {
                result = false;
                return result;
            }

            value = this.mccMnc;
            if (value == null) {
                if (other.getMccMnc() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getMccMnc())) {
                result = false;
                return result;
            }

            // This is the last field; getting past this block leaves result true.
            value = this.applicationBuild;
            if (value == null) {
                if (other.getApplicationBuild() != null) {
                    result = false;
                    return result;
                }
            } else if (!value.equals(other.getApplicationBuild())) {
                result = false;
                return result;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public String getLocale() {
        return this.locale;
    }

    @Override
    public String getManufacturer() {
        return this.manufacturer;
    }

    @Override
    public String getMccMnc() {
        return this.mccMnc;
    }

    @Override
    public int hashCode() {
        // sdkVersion seeds the hash. null counts as 0, which Integer.hashCode also returns for 0,
        // so null and 0 share this start. For either, the step is 1000003 * 1000003 =
        // 1000006000009, which overflows int and wraps to -721379959.
        int hash = ((this.sdkVersion == null ? 0 : this.sdkVersion.hashCode()) ^ 1000003) * 1000003;
        // Each later field is XORed in and then multiplied by 1000003, in declaration order, so
        // moving a value to a different field usually changes the hash; overflow simply wraps.
        hash = (hash ^ (this.model == null ? 0 : this.model.hashCode())) * 1000003;
        hash = (hash ^ (this.hardware == null ? 0 : this.hardware.hashCode())) * 1000003;
        hash = (hash ^ (this.device == null ? 0 : this.device.hashCode())) * 1000003;
        hash = (hash ^ (this.product == null ? 0 : this.product.hashCode())) * 1000003;
        hash = (hash ^ (this.osBuild == null ? 0 : this.osBuild.hashCode())) * 1000003;
        hash = (hash ^ (this.manufacturer == null ? 0 : this.manufacturer.hashCode())) * 1000003;
        hash = (hash ^ (this.fingerprint == null ? 0 : this.fingerprint.hashCode())) * 1000003;
        hash = (hash ^ (this.locale == null ? 0 : this.locale.hashCode())) * 1000003;
        hash = (hash ^ (this.country == null ? 0 : this.country.hashCode())) * 1000003;
        hash = (hash ^ (this.mccMnc == null ? 0 : this.mccMnc.hashCode())) * 1000003;
        // The final field is XORed in without a trailing multiply.
        return hash ^ (this.applicationBuild == null ? 0 : this.applicationBuild.hashCode());
    }

    @Override
    public String getModel() {
        return this.model;
    }

    @Override
    public String getOsBuild() {
        return this.osBuild;
    }

    @Override
    public String getProduct() {
        return this.product;
    }

    @Override
    public Integer getSdkVersion() {
        return this.sdkVersion;
    }

    @Override
    public String toString() {
        // Fields are appended in declaration order, each after its name; a null field prints as
        // null through StringBuilder.append(Object).
        StringBuilder builder = StringBuilderFactory.create("AndroidClientInfo{sdkVersion=");
        builder.append(this.sdkVersion);
        builder.append(", model=");
        builder.append(this.model);
        builder.append(", hardware=");
        builder.append(this.hardware);
        builder.append(", device=");
        builder.append(this.device);
        builder.append(", product=");
        builder.append(this.product);
        builder.append(", osBuild=");
        builder.append(this.osBuild);
        builder.append(", manufacturer=");
        builder.append(this.manufacturer);
        builder.append(", fingerprint=");
        builder.append(this.fingerprint);
        builder.append(", locale=");
        builder.append(this.locale);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", mccMnc=");
        builder.append(this.mccMnc);
        builder.append(", applicationBuild=");
        builder.append(this.applicationBuild);
        builder.append("}");
        return builder.toString();
    }
}
