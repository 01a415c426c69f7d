// Stand-in for NeoForge's ExistingFileHelper: here every referenced model and texture counts as existing.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
