// Replacement for the LoopBack Android client (not served by the registry): a repository bound
// to a RestAdapter. invokeStaticMethod(method) calls the route added to the contract under
// "<className>.<method>"; a method without a route goes to POST /<nameForRestUrl>/<method>.
package com.strongloop.android.loopback;

import com.strongloop.android.remoting.Repository;
import com.strongloop.android.remoting.VirtualObject;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.util.Map;

public class RestRepository<T extends VirtualObject> extends Repository<T> {

    private RestContract contract;

    public RestRepository(String className, Class<T> objectClass) {
        super(className, objectClass);
    }

    public RestContract createContract() {
        return new RestContract();
    }

    public RestAdapter getRestAdapter() {
        return (RestAdapter) getAdapter();
    }

    public String getNameForRestUrl() {
        return getClassName();
    }

    public void invokeStaticMethod(String method, Map<String, ? extends Object> parameters, Adapter.Callback callback) {
        if (contract == null) contract = createContract();
        RestContractItem item = contract.getItem(getClassName() + "." + method);
        if (item == null) item = new RestContractItem("/" + getNameForRestUrl() + "/" + method, "POST");
        getRestAdapter().request(item.getVerb(), item.getPattern(), parameters, callback);
    }
}
