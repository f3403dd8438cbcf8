/*
 * Walks a list of Module records for one column, overwriting each record's columnId with the
 * column type given at construction. It then passes each record, in list order, to the abstract
 * parser(Module) that subclasses implement.
 */
package com.torvefen.library.internal;

import java.util.List;

public abstract class ModuleParser {

    private final List<ModuleContext> mModuleContexts;

    final int mColumnType;

    public ModuleParser(List<ModuleContext> contexts, int columnType) {
        this.mModuleContexts = contexts;
        this.mColumnType = columnType;
    }

    private void add(ModuleContext module) {
        mModuleContexts.add(module);
    }

    /**
     * synchronized keeps two batches on one parser from interleaving; each Module is modified in
     * place.
     */
    public synchronized void parser(List<Module> modules) {
        for (Module module : modules) {
            module.columnId = mColumnType;
            parser(module);
        }
    }

    public abstract void parser(Module module);
}
