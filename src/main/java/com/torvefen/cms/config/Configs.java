/*
 * Factory for Config objects: newFixedConfig returns a Config that always reports the school and
 * city ids it was built with.
 */
package com.torvefen.cms.config;

import com.torvefen.cms.internal.Config;

public final class Configs {

    /**
     * A private constructor keeps this a static-only holder.
     */
    private Configs()
    {

    }


    public static Config newFixedConfig(final long schoolId, final long cityId)
    {
        return new FixedConfig(schoolId, cityId);
    }

    /**
     * Both ids are final and unchecked, so zero or negative values pass through unchanged for the
     * object's lifetime.
     */
    private static class FixedConfig implements Config {
        private final long mSchoolId;
        private final long mCityId;

        public FixedConfig(long schoolId, long cityId) {
            this.mSchoolId = schoolId;
            mCityId = cityId;
        }

        @Override
        public long getSchoolId()
        {
            return mSchoolId;
        }

        @Override
        public long getCityId()
        {
            return mCityId;
        }
    }
}
