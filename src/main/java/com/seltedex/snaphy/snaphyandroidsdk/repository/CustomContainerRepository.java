package com.seltedex.snaphy.snaphyandroidsdk.repository;

import com.seltedex.snaphy.snaphyandroidsdk.models.CustomContainer;
import com.strongloop.android.loopback.RestRepository;

/**
 * Repository of storage containers ("container"); createObject({name}) gives a CustomContainer,
 * whose file repository uploads images.
 */
public class CustomContainerRepository extends RestRepository<CustomContainer> {

    public CustomContainerRepository() {
        super("container", CustomContainer.class);
    }
}
