// Replacement for the LoopBack Android client (not served by the registry): the repository of a
// container's files (class name "container"). Its calls go through invokeStaticMethod; a
// java.io.File parameter is sent as a multipart file part.
package com.strongloop.android.loopback;

import com.strongloop.android.remoting.VirtualObject;

public class FileRepository extends RestRepository<VirtualObject> {

    private Container container;

    public FileRepository() {
        super("container", VirtualObject.class);
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }
}
