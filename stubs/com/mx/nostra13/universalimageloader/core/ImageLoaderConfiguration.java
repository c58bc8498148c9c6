/*
 * Stand-in for the configuration of the app's bundled copy of Universal Image Loader. It holds the
 * served library's configuration (com.nostra13.universalimageloader.core.ImageLoaderConfiguration);
 * its Builder's short-named members hand on to the served builder: a(int) thread pool size, b(int)
 * thread priority, a() one cached size per image, c(int) disk cache size, b() debug logs, a(...)
 * the cache, file naming, queue order, default options and downloader given; c() builds.
 */
package com.mx.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import android.content.Context;

import com.mx.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Settings for the shared image loader, made by {@link Builder}.
 */
public class ImageLoaderConfiguration {

    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

    ImageLoaderConfiguration(
            com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Builds a configuration for the given context.
     */
    public static class Builder {

        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder
                builder;

        public Builder(Context context) {
            builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration
                    .Builder(context);
        }

        public Builder a(int threadPoolSize) {
            builder.threadPoolSize(threadPoolSize);
            return this;
        }

        public Builder b(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        public Builder a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public Builder c(int diskCacheSize) {
            builder.diskCacheSize(diskCacheSize);
            return this;
        }

        public Builder b() {
            builder.writeDebugLogs();
            return this;
        }

        public Builder a(QueueProcessingType type) {
            String name = type.name();
            builder.tasksProcessingOrder(
                    com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(name));
            return this;
        }

        public Builder a(FileNameGenerator generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        public Builder a(MemoryCache memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        public Builder a(DiskCache diskCache) {
            builder.diskCache(diskCache);
            return this;
        }

        public Builder a(DisplayImageOptions options) {
            builder.defaultDisplayImageOptions(options.options);
            return this;
        }

        public Builder a(ImageDownloader downloader) {
            builder.imageDownloader(downloader);
            return this;
        }

        public ImageLoaderConfiguration c() {
            return new ImageLoaderConfiguration(builder.build());
        }
    }
}
