// PolyScope stand-in: a program's name and text.
package com.ur.polyscope.program;

import com.ur.polyscope.program.nodes.ProgramNode;

public class ProgramRootNode implements ProgramNode {

    private final String name;
    private final String text;

    public ProgramRootNode(final String name, final String text) {
        this.name = name;
        this.text = text;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public GenericProgramNode asGeneric() {
        return new GenericProgramNode(this.text);
    }
}
