/*
 * Service-side base for the asset module interface; subclasses implement its calls.
 */
package app.playcore;

import app.binder.BinderStub;

public abstract class AssetModuleServiceStub extends BinderStub implements AssetModuleService {
    protected AssetModuleServiceStub() {
        super(null, 0);
    }
}
