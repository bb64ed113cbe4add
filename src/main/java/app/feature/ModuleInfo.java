/*
 * Bundles a module's name, integer version and list of Feature entries, all set in the
 * constructor; only getters follow, and the list is returned exactly as stored.
 */
package app.feature;

import com.coloros.ocs.base.common.Feature;

import java.util.List;

public class ModuleInfo {

    private String name;

    private int version;

    private List<Feature> features;

    public ModuleInfo(String name,int version,List<Feature> features) {
        this.name = name;
        this.version = version;
        this.features = features;
    }

    public List<Feature> getFeatures() {
        return features;
    }
    public String getName(){
        return name;
    }
    public int getVersion(){
        return version;
    }
}
