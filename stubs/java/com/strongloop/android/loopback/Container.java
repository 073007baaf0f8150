// Replacement for the LoopBack Android client (not served by the registry): a named storage
// container; its FileRepository sends the container's files.
package com.strongloop.android.loopback;

import com.strongloop.android.remoting.VirtualObject;

public class Container extends VirtualObject {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FileRepository getFileRepository() {
        RestAdapter adapter = (RestAdapter) getRepository().getAdapter();
        FileRepository fileRepository = adapter.createRepository(FileRepository.class);
        fileRepository.setContainer(this);
        return fileRepository;
    }
}
