// Left out of the build: the blocks of DataCallback that only the libraries' own code used (library-internal
// cases of an R8 lambda group, their constructors and imports), as the first commit had them. They reach
// the libraries' internals under renamed names; the library jars hold and run this code. Not compiled.

// first commit, src/main/java/app/recorder/callback2/DataCallback.java lines 44-50
    public DataCallback(com.google.firebase.remoteconfig.internal.a_2 fetchHandler, long time) {
        this.type = 3;
        this.target = fetchHandler;
        this.time = time;
    }

    @Override // listener.AudioDataListener

// first commit, src/main/java/app/recorder/callback2/DataCallback.java lines 73-158
        if (tntManager.audioFilePath.length() > 0 && kf.j_2.O(tntManager.audioFilePath, String.valueOf(sessionTime), false, 2)) {
            DecibelUtils.appendDecibel(tntManager.audioFilePath, computeDecibel);
        }
        double clampDecibel = DecibelUtils.clampDecibel(computeDecibel);
        RecorderManager.getInstance().updateDecibel(clampDecibel);
    }

    @Override // c7.n_2.b_2
    public Object apply(Object obj) {
        switch (this.type) {
            case 1: {
                c7.n_2 eventStore = (c7.n_2) this.target;
                long cutoff = this.time;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                String[] args = {String.valueOf(cutoff)};
                // The counts are read before the delete with the same cutoff, so they cover the
                // rows about to be removed. The deleted row count is returned.
                c7.n_2.A(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args), new c7.k_2(eventStore, 0));
                return database.delete("events", "timestamp_ms < ?", args);
            }
            default: {
                long nextRequest = this.time;
                v6.r_2 transportContext = (v6.r_2) this.target;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                ContentValues values = new ContentValues();
                values.put("next_request_ms", Long.valueOf(nextRequest));
                // Update-then-insert: a row keyed by backend name and priority is inserted only
                // when the update matched no row.
                if (database.update("transport_contexts", values, "backend_name = ? and priority = ?",
                        new String[]{transportContext.b(), String.valueOf(f7.a_2.a(transportContext.d()))}) < 1) {
                    values.put("backend_name", transportContext.b());
                    values.put("priority", Integer.valueOf(f7.a_2.a(transportContext.d())));
                    database.insert("transport_contexts", null, values);
                }
                return null;
            }
        }
    }

    @Override // k8.a_2
    public Object j(k8.g_2 task) {
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = (com.google.firebase.remoteconfig.internal.a_2) this.target;
        long minimumFetchIntervalSeconds = this.time;
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        boolean successful = task.m();
        Date throttledUntil = null;
        if (successful) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = fetchHandler.g;
            long fetchTime = metadata.a.getLong("last_fetch_time_in_millis", -1L);
            Date lastFetchDate = new Date(fetchTime);
            boolean withinInterval;
            if (lastFetchDate.equals(com.google.firebase.remoteconfig.internal.b_2.d)) {
                withinInterval = false;
            } else {
                long lastFetch = lastFetchDate.getTime();
                // Only a successful task can return early. For example, with an interval of 3600 s
                // and the last fetch at T, a call at T+1800 s is before T+3,600,000 ms. When the
                // stored time equals b_2.d this never applies.
                long nextAllowed = TimeUnit.SECONDS.toMillis(minimumFetchIntervalSeconds) + lastFetch;
                withinInterval = date.before(new Date(nextAllowed));
            }
            if (withinInterval) {
                return k8.j_2.e(new com.google.firebase.remoteconfig.internal.a_2.a_3(date, 2, null, null));
            }
        }
        Date backoffEnd = fetchHandler.g.a().b;
        // Throttled only while the backoff end is still ahead. The remaining time is shown in
        // whole seconds, so 90500 ms gives "01:30".
        if (date.before(backoffEnd)) {
            throttledUntil = backoffEnd;
        }
        k8.g_2 result;
        if (throttledUntil != null) {
            long remaining = throttledUntil.getTime() - date.getTime();
            String message = String.format("Fetch is throttled. Please wait before calling fetch again: %s",
                    DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(remaining)));
            long throttleEnd = throttledUntil.getTime();
            result = k8.j_2.d(new FirebaseRemoteConfigFetchThrottledException(message, throttleEnd));
        } else {
            k8.g_2<String> id = fetchHandler.a.getId();
            k8.g_2<com.google.firebase.installations.b_2> tokenTask = fetchHandler.a.a(false);
            // Otherwise id and token are both requested and combined before continuing on
            // fetchHandler.c. Both paths then share the final continuation with the same date.
            result = k8.j_2.g(id, tokenTask).g(fetchHandler.c, new c7.m_2(fetchHandler, id, tokenTask, date));
