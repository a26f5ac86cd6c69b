// Left out of the build: the blocks of DeferredAction that only the libraries' own code used (library-internal
// cases of an R8 lambda group, their constructors and imports), as the first commit had them. They reach
// the libraries' internals under renamed names; the library jars hold and run this code. Not compiled.

// first commit, src/main/java/app/audio/DeferredAction.java lines 22-28
    public DeferredAction(LinearLayoutManager linearLayoutManager, int position, MessageLogView messageLogView) {
        // Stores the layout manager, position and log view for later use. kind 1 records which of
        // the object's constructors built it.
        this.kind = 1;
        this.target = linearLayoutManager;
        this.offset = position;
        this.parent = messageLogView;
    }

