// Left out of the build: the blocks of ModeDataSource that only the libraries' own code used (library-internal
// cases of an R8 lambda group, their constructors and imports), as the first commit had them. They reach
// the libraries' internals under renamed names; the library jars hold and run this code. Not compiled.

// first commit, src/main/java/adapter/ModeDataSource.java lines 54-105
    /**
     * baseAddress, size and name are required. uuid is optional and stays null when absent.
     */
    @Override
    public Object b(JsonReader reader) throws IOException {
        ia.a_2 transform = y9.a_2.a;
        reader.beginObject();
        // All four fields start null so the checks after endObject can tell an absent key from a
        // present one. A key that appears twice keeps its last value.
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        while (reader.hasNext()) {
            String nextName = JsonNameReader.readName(reader);
            switch (nextName) {
                case "baseAddress" : {
                    // JsonReader.nextLong throws if the value is not a number that fits in a long,
                    // and that exception leaves this method unhandled.
                    baseAddress = reader.nextLong();
                } break;
                case "size" : {
                    size = reader.nextLong();
                } break;
                case "name" : {
                    name = reader.nextString();
                    Objects.requireNonNull(name, "Null name");
                } break;
                case "uuid" : {
                    // uuid arrives as Base64 and is decoded with flag 2 (NO_WRAP) before it
                    // becomes a string. Malformed Base64 throws IllegalArgumentException.
                    uuid = new String(Base64.decode(reader.nextString(), 2), x9.a0_2.a);
                } break;
                default : {
                    // Skipping consumes the whole value, including nested objects and arrays, so
                    // the loop stays aligned on the next key.
                    reader.skipValue();
                } break;
            }
        }
        reader.endObject();
        String missing;
        // uuid is not checked here. With only name present, missing collects " baseAddress" and
        // then " size", so one exception names both fields.
        if (baseAddress == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }
        if (size == null) {
            missing = androidx.activity.f_2.a(missing, " size");
        }
        if (name == null) {
            missing = androidx.activity.f_2.a(missing, " name");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(androidx.activity.f_2.a("Missing required properties:", missing));
        }
        // uuid is passed as read, so it is null when the key was absent.
        return new x9.n_2(baseAddress, size, name, uuid, null);
    }

// first commit, src/main/java/adapter/ModeDataSource.java lines 117-155
    @Override
    public String extract(Object object) {
        // The argument must be a Context. The package name passed is the app's own, so this
        // reports which installer installed this app.
        Context context = (Context)object;
        // The installer name is null when the installer is not known, and that case maps to an
        // empty string.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installer != null) installer = FirebaseCommonRegistrar.a(installer);
        else installer = "";
        return installer;
    }

    /**
     * Always returns 403, whatever the task holds.
     */
    @Override
    public Object j(k8.g_2 task) {
        Object value = va.m_2.b;
        return 403;
    }

    /**
     * Both branches read column 0 of the first row only. The default returns null on an empty
     * cursor, while mode 5 returns 0 instead.
     */
    @Override
    public java.lang.Object apply(java.lang.Object t) {
        // mode decides how an empty cursor is reported. Only 5 takes the zero branch, and every
        // other value takes the null branch.
        switch (mode) {
            default: {
                Cursor cursor = (Cursor) t;
                s6.b_2 encoding = c7.n_2.s;
                // moveToNext advances one row from the current position, so on a fresh cursor this
                // reads the first row. For example, rows holding 42 and 7 in column 0 give 42.
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            }
            case 5 :{
                Cursor cursor_1 = (Cursor) t;
                s6.b_2 encoding = c7.n_2.s;
                // An empty cursor gives 0L here, so the result cannot be told apart from a first
                // row that holds 0.
                return (Long) (cursor_1.moveToNext() ? cursor_1.getLong(0) : 0L);
            }
        }
    }
