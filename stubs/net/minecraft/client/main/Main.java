// Stand-in for Minecraft's launcher. Run with the Fabric Loader stand-in as Java agent, it starts the client
// entrypoints, opens a book (a Book and Quill with one empty page, or, given a text file, that file as a written
// book, one page a line) and shows the game window.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.LoaderAgent;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3872;
import net.minecraft.class_473;

public class Main {
    public static void main(String[] args) throws Exception {
        LoaderAgent.startClient();
        class_310 client = class_310.method_1551();
        // Minecraft itself starts on its title screen, not a book.
        client.method_1507(args.length == 0 ? new class_473(List.of(""))
                : new class_3872(new class_3872.class_3931(
                        Files.readAllLines(Path.of(args[0])).stream().map(class_2561::method_43470).toList())));
        client.openWindow();
    }
}
