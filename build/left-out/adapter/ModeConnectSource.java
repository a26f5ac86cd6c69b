// Left out of the build: the blocks of ModeConnectSource that only the libraries' own code used (library-internal
// cases of an R8 lambda group, their constructors and imports), as the first commit had them. They reach
// the libraries' internals under renamed names; the library jars hold and run this code. Not compiled.

// first commit, src/main/java/adapter/ModeConnectSource.java lines 100-120
    /**
     * Errors passed here are ignored.
     */
    @Override
    public void c(Exception error) {
    }

    /**
     * Returns the target SDK level as decimal text, so a targetSdkVersion of 33 becomes "33". An
     * argument that is not a Context fails the cast with ClassCastException.
     */
    @Override
    public String extract(Object object) {
        ApplicationInfo info = ((Context) object).getApplicationInfo();
        // targetSdkVersion is read with no API check, so only a null info gives an empty string.
        return info != null ? java.lang.String.valueOf(info.targetSdkVersion) : "";
    }

    @Override
    public java.lang.Object apply(java.lang.Object t) {
        // Input that is not a Cursor fails here with ClassCastException. The Boolean result is
        // boxed to fit the Object return type.
        Cursor cursor = (Cursor) t;
        s6.b_2 encoding = c7.n_2.s;
        // getCount does not move the cursor position. An empty result gives false.
        return cursor.getCount() > 0;
    }
