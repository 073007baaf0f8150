// Replacement for the LoopBack Android client (not served by the registry): an object that
// belongs to a repository.
package com.strongloop.android.remoting;

public class VirtualObject {

    private Repository repository;

    public Repository getRepository() {
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }
}
