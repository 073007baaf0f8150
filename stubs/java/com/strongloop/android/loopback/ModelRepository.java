// Replacement for the LoopBack Android client (not served by the registry): the repository of a
// Model. Its REST name is the one given, else the English plural of the class name; it routes a
// model's own save (create or update) and destroy, and createObject also sets the id.
package com.strongloop.android.loopback;

import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.util.Map;

public class ModelRepository<T extends Model> extends RestRepository<T> {

    private final String nameForRestUrl;

    public ModelRepository(String className, String nameForRestUrl, Class<T> objectClass) {
        super(className, objectClass);
        this.nameForRestUrl = nameForRestUrl;
    }

    @Override
    public String getNameForRestUrl() {
        if (nameForRestUrl != null) return nameForRestUrl;
        String name = getClassName();
        if (name.matches(".*[^aeiouAEIOU]y")) return name.substring(0, name.length() - 1) + "ies";
        if (name.matches(".*(s|x|ch|sh)")) return name + "es";
        return name + "s";
    }

    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();
        String base = "/" + getNameForRestUrl();
        contract.addItem(new RestContractItem(base, "POST"), getClassName() + ".prototype.create");
        contract.addItem(new RestContractItem(base + "/:id", "PUT"), getClassName() + ".prototype.save");
        contract.addItem(new RestContractItem(base + "/:id", "DELETE"), getClassName() + ".prototype.remove");
        return contract;
    }

    @Override
    public T createObject(Map<String, ? extends Object> parameters) {
        T object = super.createObject(parameters);
        object.setId(parameters.get("id"));
        return object;
    }
}
