/*
 * Value key made of an api, its options and an account name; two keys are equal when all three
 * match, and the hash is built once from the same three.
 */
package signin.api;

import java.util.Arrays;

import clientbase.ObjectUtil;

public final class ApiKey<O extends com.google.android.gms.common.api.a_2.d_2> {
    public final com.google.android.gms.common.api.a_2<O> api;
    public final O options;
    public final String accountName;
    public final int hash;


    public ApiKey(com.google.android.gms.common.api.a_2<O> api, O options, String accountName) {
        this.api = api;
        this.options = options;
        this.accountName = accountName;

        // Computed once from the same fields that equals compares; all three are final, so
        // hashCode stays in step with equals as long as options keeps its own hash.
        this.hash = Arrays.hashCode(new Object[]{this.api, this.options, this.accountName});
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof ApiKey)) {
            return false;
        } else {
            ApiKey apiKey = (ApiKey) o;
            // The raw cast lets keys with different type arguments be compared field by field.
            return ObjectUtil.equal(this.api, apiKey.api) && ObjectUtil.equal(this.options, apiKey.options) && ObjectUtil.equal(this.accountName, apiKey.accountName);
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
