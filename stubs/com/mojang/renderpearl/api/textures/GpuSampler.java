// Stand-in for a GPU sampler: only its filter.
package com.mojang.renderpearl.api.textures;

public record GpuSampler(FilterMode filter) {}
