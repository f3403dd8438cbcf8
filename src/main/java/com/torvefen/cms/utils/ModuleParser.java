/*
 * Turns server module descriptions into module objects: parser(List) stamps each module with this
 * parser's column type, then maps its moduleId to a module class and appends the result to the
 * list given to the constructor. Ids from both module-type sets share the same classes, and ids
 * that match no case are dropped without error. The list is held by reference, so the caller sees
 * the new modules in it.
 */
package com.torvefen.cms.utils;

import com.torvefen.cms.config.StudyBullyModuleType;
import com.torvefen.cms.config.WhereModuleType;
import com.torvefen.cms.dao.model.Module;
import com.torvefen.cms.module.AdvertisingModule;
import com.torvefen.cms.module.CityActivityModule;
import com.torvefen.cms.module.HotActivityModule;
import com.torvefen.cms.module.HotTopicModule;
import com.torvefen.cms.module.ModuleContext;
import com.torvefen.cms.module.SchoolActivityModule;

import java.util.List;

public final class ModuleParser {

    final int mColumnType;

    private final List<ModuleContext> mModuleContexts;

    public ModuleParser(List<ModuleContext> moduleContexts, int columnType) {
        this.mModuleContexts = moduleContexts;
        this.mColumnType = columnType;
    }

    private void add(ModuleContext moduleContext) {
        mModuleContexts.add(moduleContext);
    }

    /**
     * Synchronized on this parser so two batches do not interleave their appends; output order
     * follows input order.
     */
    public synchronized void parser(List<Module> moduleList) {
        for (Module m : moduleList) {
            m.columnId = mColumnType;
            parser(m);
        }
    }

    private void parser(Module m) {
        // Each case label must be a distinct constant, or the switch does not compile.
        switch (m.moduleId) {
            case WhereModuleType.WHERE_MODULE_TYPE_ADVERTISING:
            case StudyBullyModuleType.STUDY_BULLY_MODULE_TYPE_ADVERTISING:
                add(new AdvertisingModule(m));
                break;

            case WhereModuleType.WHERE_MODULE_TYPE_HOT_ACTIVITY:
            case StudyBullyModuleType.STUDY_BULLY_MODULE_TYPE_HOT_ACTIVITY:
                add(new HotActivityModule(m));
                break;

            case WhereModuleType.WHERE_MODULE_TYPE_HOT_TOPICS:
            case StudyBullyModuleType.STUDY_BULLY_MODULE_TYPE_HOT_TOPICS:
                add(new HotTopicModule(m));
                break;

            case WhereModuleType.WHERE_MODULE_TYPE_SAME_CITY:
            case StudyBullyModuleType.STUDY_BULLY_MODULE_TYPE_SAME_CITY:
                add(new CityActivityModule(m));
                break;

            case WhereModuleType.WHERE_MODULE_TYPE_SCHOOL_INTERNAL:
            case StudyBullyModuleType.STUDY_BULLY_MODULE_TYPE_SCHOOL_INTERNAL:
                add(new SchoolActivityModule(m));
                break;

            default:

                break;
        }
    }

}
