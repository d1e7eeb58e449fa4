/*
 * Action that later runs its stored command id through ClientApp.executeCommand.
 */
package app.config;

final class DeferredPageAction implements Action {
    private final ClientApp module;
    private final int pageId;

    DeferredPageAction(ClientApp module, int pageId) {
        this.module = module;
        this.pageId = pageId;
    }

    @Override
    public final void execute() {
        module.executeCommand(pageId);
    }
}
