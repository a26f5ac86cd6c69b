// Left out of the build: the blocks of MultiplexCallback that only the libraries' own code used (library-internal
// cases of an R8 lambda group, their constructors and imports), as the first commit had them. They reach
// the libraries' internals under renamed names; the library jars hold and run this code. Not compiled.

// first commit, src/main/java/adapter/MultiplexCallback.java lines 93-118
    /**
     * Kind 4 queues every item on the batcher. Every other kind falls to the map branch, so only
     * the TransportManager constructors (kinds 4 and 5) may reach this method.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 4: {
                TransportManager transportManager = (TransportManager) this.first;
                Iterable items = (Iterable) this.second;
                transportManager.batcher.enqueueAll(items);
                return null;
            }
            default: {
                TransportManager transportManager = (TransportManager) this.first;
                Map items = (Map) this.second;
                for (Map.Entry entry : (Set<Map.Entry>) items.entrySet()) {
                    // Each entry is reported as a drop count for its key. A null or non-Integer
                    // value throws here and stops the remaining entries. An empty map reports
                    // nothing.
                    transportManager.reporter.reportDrop(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

// first commit, src/main/java/adapter/MultiplexCallback.java lines 445-466
        Builders.launch$default(fileFragment.job, null, null, new FileFragment$onViewCreated$1$2$1$1(fileFragment, refreshLayout, null), 3, null);
    }

    public MultiplexCallback(Context first, Intent second) {
        this.kind = 9;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(TransportManager first, Iterable second) {
        this.kind = 4;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 5 has no case of its own and is served by the default branch of execute.
     */
    public MultiplexCallback(TransportManager first, Map second) {
        this.kind = 5;
        this.first = first;
        this.second = second;

// first commit, src/main/java/adapter/MultiplexCallback.java lines 487-492
    public MultiplexCallback(ConfigFetchHandler first, Date second) {
        this.kind = 11;
        this.first = first;
        this.second = second;
    }


// first commit, src/main/java/adapter/MultiplexCallback.java lines 499-510
    public MultiplexCallback(CompletionSource first, com.google.firebase.crashlytics.internal.common.a_2 second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(EventListeners.EventListener first, EventListeners.EventListener second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }


// first commit, src/main/java/adapter/MultiplexCallback.java lines 522-541

    public MultiplexCallback(ConfigCache first, String second) {
        this.kind = 10;
        this.first = first;
        this.second = second;
    }

    public MultiplexCallback(IntentResultHandler first, Intent second) {
        this.kind = 8;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 8 delegates the whole task result to the handler together with the captured intent.
     */
    @Override
    public void onTaskResult(AsyncResult task) {
        IntentResultHandler.handleResult((IntentResultHandler) this.first, (Intent) this.second, task);
    }
